/*
 * Converts chat face codes between text forms using one ordered name table, where a name's
 * position is its code. replaceEmoticonMyStr turns [name] into §n§, getFaceString and
 * getSpeFaceName turn §n§ back into [name], and getFaceName rewrites (name) as (face_n). Callers
 * share one instance from getInstance.
 */
package com.jalravo.im.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// SNS表情图标
public class FaceStringHelper {
	// **************表情**************
	private String[] faceString = { "微笑", "擦汗", "猪头", "呲牙", "惊讶", "调皮",
			"得意", "发怒", "撇嘴", "害羞", "难过", "流泪", "犹豫", "偷笑", "坏笑", "色", "吐",
			"大兵", "流汗", "白眼", "惊恐", "闭嘴", "骷髅", "傲慢", "鄙视", "大哭", "奋斗",
			"尴尬", "鼓掌", "哈欠", "憨笑", "饥饿", "可爱", "可怜", "抠鼻", "左哼哼",
			"右哼哼", "示爱", "玫瑰", "凋谢", "财迷", "打头", "困", "萌", "切", "为什么",
			"嘘", "晕", "再见", "赞", "浮云", "握手", "抱拳", "Ok", "爱心", "心碎", "跌", "涨",
			"多", "空", "加", "减", "牛市", "熊市", "钞票", "元宝", "Bid", "Ofr", "Gvn", "Tkn",
			"Done", "Ref", "Bp", "亲", "借", "出", "跪求", "新", "转" };

	/**
	 * Created by getInstance on its first call and returned on every later call.
	 */
	private static FaceStringHelper faceStringStore = null;

	private FaceStringHelper() {
	}

	public static FaceStringHelper getInstance() {
		if (null == faceStringStore)
			faceStringStore = new FaceStringHelper();
		return faceStringStore;
	}

	/**
	 * 根据索引提取表情
	 */
	public String getFace(int i) {
		// Out-of-range indexes fall back to the first entry, so getFace(-1) gives 微笑.
		if (i < 0 || i >= faceString.length) {
			return faceString[0];
		}
		return faceString[i];
	}

	/**
	 * 将§序号§形式的表情转换为[表情名]
	 * @param str
	 * @return
	 */
	public String getFaceString(String str) {
		// Treats the whole string as one marker: §3§ parses 3 and gives [呲牙]. An unknown index
		// gives an empty string, and a non-numeric middle throws NumberFormatException.
		if (str != null && str.indexOf(IMConstant.SIGN_CHAR) >= 0) {
			int idx = Integer.parseInt(str.substring(1, str.length() - 1));
			if (idx >= 0 && idx < faceString.length) {
				return "[" + faceString[idx] + "]";
			} else {
				return "";
			}
		} else {
			return str;
		}
	}

	/**
	 * 扫描表情标记，返回原字符串
	 * @return
	 */
	public String replaceEmoticonStr(String content) {
		StringBuilder strBuf = new StringBuilder(content);
		int sp = -1;
		int idx = content.length();
		for (int i = 0; i < idx; i++) {
			sp = strBuf.indexOf(IMConstant.SIGN);
			if (sp < 0) {
				break;
			}
		}
		getFaceName(content);
		return strBuf.toString();
	}

	private final String LEFT = "[";
	private final String RIGHT = "]";

	/**
	 * 将[表情名]替换为§序号§
	 * @return
	 */
	public String replaceEmoticonMyStr(String content) {
		StringBuilder strBuf = new StringBuilder(content);
		int sp = -1;
		int ep = -1;
		int idx = content.length();
		// Each pass looks from just after the last opening bracket, so a pair that is not a known
		// face is passed over; the pass count is capped at the input length.
		for (int i = 0; i < idx; i++) {
			sp = strBuf.indexOf(LEFT, sp + 1);
			if (sp < 0) {
				break;
			}
			ep = strBuf.indexOf(RIGHT, sp);
			// Only brackets holding up to four characters are looked up, and an unmatched [ gives
			// ep -1 and fails this test. Example: [微笑]hi gives sp 0, ep 3 and code 0, so the text
			// becomes §0§hi.
			if (ep - sp > 0 && ep - sp <= 5) {
				int emoNum = getEmoString(strBuf.subSequence(sp + 1, ep)
						.toString());
				if (emoNum != -1) {
					strBuf.delete(sp, ep + 1);
					strBuf.insert(sp, IMConstant.SIGN + emoNum + IMConstant.SIGN);
				}
			}
		}
		return strBuf.toString();
	}

	@SuppressWarnings("unchecked")
	public String getFaceName(String str) {
		if (str == null) {
			return "";
		}
		// 待检查的 正则表达式
		String regex = "\\(([\u4e00-\u9fa5]+)\\)";
		Pattern pattern = Pattern.compile(regex);
		// 获取匹配的正则表达式的数据
		Matcher m = pattern.matcher(str);
		List regexList = new ArrayList();
		String temp = "";
		while (m.find()) {
			temp = m.group();
			regexList.add(temp);

		}
		// With no match the result is an empty string, while matches that name no face leave the
		// input unchanged. For example, (微笑) becomes (face_0).
		if (regexList.size() > 0) {
			int faceStringLen = faceString.length;
			for (int i = 0, len = regexList.size(); i < len; i++) {
				for (int j = 0; j < faceStringLen; j++) {
					temp = regexList.get(i).toString().replace("(", "");
					temp = temp.replace(")", "");
					if (temp.equals(faceString[j])) {
						str = str.replace("(" + temp + ")",
								"(face_" + j + ")");
					}
				}
			}
		} else {
			return "";
		}
		return str;
	}

	public String getSpeFaceName(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder strBuf = new StringBuilder(str);
		int ep = -1;
		int idx = str.length();
		
		for (int i = 0; i < idx; i++) {
			ep = strBuf.indexOf(IMConstant.SIGN);
			if (ep < 0) {
				break;
			}
			// With the opening § gone, the digits start at ep, and a closer one or two places on
			// marks a one- or two-digit code. For example, §12§ becomes 12§ and then [犹豫]; a lone
			// § is simply dropped.
			strBuf.deleteCharAt(ep);
			if (ep + 1 < strBuf.length() && strBuf.charAt(ep + 1) == IMConstant.SIGN_CHAR) {
				String content = "["
						+ getFace(Integer.parseInt(strBuf.substring(ep,
								ep + 1))) + "]";
				strBuf.delete(ep, ep+2);
				strBuf.insert(ep, content);
			} else if (ep + 2 < strBuf.length() && strBuf.charAt(ep + 2) == IMConstant.SIGN_CHAR) {
				String content = "["
						+ getFace(Integer.parseInt(strBuf.substring(ep,
								ep + 2))) + "]";
				strBuf.delete(ep, ep + 3);
				strBuf.insert(ep, content);
			}
		}
		return strBuf.toString();
	}

	/**
	 * Returns the index of the first name that is exactly equal, or -1. A null str throws
	 * NullPointerException.
	 */
	public int getEmoString(String str) {
		for (int i = 0; i < faceString.length; i++) {
			if (str.equals(faceString[i])) {
				return i;
			}
		}
		return -1;
	}
}
