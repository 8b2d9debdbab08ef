/*
 * Holds a document attachment's IDs, title, name, URL and size. The fields are protected, and this
 * class defines no getters or setters for them.
 */
package com.jalravo.im.msgdata;

public class AttachInfoMsgData {
	
	// 文档ID
	protected int mDocId;
	// 附件ID
	protected int mAttachId; 
	// 文档标题
	protected String mDocTitle; 
	// 附件名字
	protected String mAttachName; 				
	// 附件URL
	protected String mAttachUrl; 
	// 附件大小
	protected int mAttachSize; 	
	// 用于显示的附件大小（单位自适应）
	protected String mAttachShowSize;

	public void AttachInfoMsgData() {
	}

}
