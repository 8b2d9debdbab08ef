/*
 * A ChatMsgData extended with history paging data: a sequence number, a unique id, and flags for
 * the first and last message. Both constructors reset these to -1, 0, 0 and 0, so a new record
 * starts with no sequence.
 */
package com.jalravo.im.msgdata;

public  class HistoryChatMsgData extends ChatMsgData {
	public int o_sequenceID = -1; //消息序列号
	public long q_onlyID = 0;  //消息唯一ID
	public int r_isLastMsg = 0; //是否是最后一条消息（默认0，表示不是最后一条消息）
	public int s_isFristMsg = 0;//是否是第一条消息

	public HistoryChatMsgData() {
		super();
		o_sequenceID = -1;
		q_onlyID = 0;
		r_isLastMsg = 0;
		s_isFristMsg = 0;
	}

	/**
	 * The base fields come from ChatMsgData's copy constructor, while the history fields are reset
	 * to defaults rather than taken from msg.
	 */
	public HistoryChatMsgData(ChatMsgData msg) {
		super(msg);
	    o_sequenceID = -1;
		q_onlyID = 0;
		r_isLastMsg = 0;
		s_isFristMsg = 0;
	}

	/**
	 * Builds a new instance and assigns each field by hand instead of calling super.clone. A field
	 * added later to this class or to ChatMsgData is not copied until a line is added here.
	 * Reference-type fields end up shared between the original and the copy.
	 */
	@Override
	public HistoryChatMsgData clone() {
		HistoryChatMsgData hdata = new HistoryChatMsgData();

		hdata.a_id = this.a_id;
		hdata.a_loginImId = this.a_loginImId;
		hdata.b_targetImId = this.b_targetImId;
		hdata.c_other = this.c_other;
		hdata.d_chatMessage = this.d_chatMessage;
		hdata.e_chatTime = this.e_chatTime;
		hdata.f_groupId = this.f_groupId;
		hdata.g_targetName = this.g_targetName;
		hdata.h_isSendOk = this.h_isSendOk;
		hdata.i_msgVersion = this.i_msgVersion;
		hdata.j_msgType = this.j_msgType;
		hdata.k_msgOtherInfo = this.k_msgOtherInfo;
		hdata.l_msgFilePath = this.l_msgFilePath;
		hdata.m_msgFileTag = this.m_msgFileTag;
		hdata.n_orignalSenderId = this.n_orignalSenderId;
		hdata.p_msgDate = this.p_msgDate;
		hdata.o_sequenceID = this.o_sequenceID;
		hdata.q_onlyID = this.q_onlyID;
		hdata.r_isLastMsg = this.r_isLastMsg;
		hdata.s_isFristMsg = this.s_isFristMsg;
		hdata.t_msgTag = this.t_msgTag;

		return hdata;
	}

	public long getOnlyId() {
		return q_onlyID;
	}

	public int getSequenceId() {
		return o_sequenceID;
	}

	public void setOnlyId(long id) {
		q_onlyID = id;
	}

	public void setSequenceId(int id) {
		o_sequenceID = id;
	}

	public void setLastMsgFlag(int islast) {
		r_isLastMsg = islast;
	}

	/**
	 * 获得是否为最后一条消息的标记
	 * @return
	 */
	public int getLastMsgFlag() {
		return r_isLastMsg;
	}

	/**
	 * 设置是否为第一条数据的标记
	 * @param isfirst
	 */
	public void setFirstMsgFlag(int isfirst) {
		s_isFristMsg = isfirst;
	}

	/**
	 * 获得是否为第一条消息的标记
	 * @return
	 */
	public int getFirstMsgFlag() {
		return s_isFristMsg;
	}
}
