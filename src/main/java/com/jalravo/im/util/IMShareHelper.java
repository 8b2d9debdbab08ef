/*
 * Reads and writes indicator payloads: a short entry count, then for each entry a short indicator
 * ID, a short value count and that many strings. decodeIndicatorData turns such bytes into a map
 * from ID to values. The two share methods build payloads with the fixed IDs 0xFA1 (4001), 0xFA2
 * (4002) and, for reports, 0xFA4 (4004), each entry carrying one value.
 */
package com.jalravo.im.util;

import com.jalravo.message.PacketStream;
import com.jalravo.message.PacketStreamException;

import java.io.IOException;
import java.util.HashMap;

//公用帮助类
public class IMShareHelper {

	/**
	 * 将数据解析成指标Map
	 */
	public static HashMap<Integer, String[]> decodeIndicatorData(byte[] trendData) {
		if (trendData == null)
			return null;

		PacketStream stream = new PacketStream(trendData, 0, trendData.length, false);
		HashMap<Integer, String[]> trendMap = new HashMap<Integer, String[]>();

		int len = 0, indicator = 0, length = 0;
		try {
			len = stream.readShort();

			for (int n = 0; n < len; n++) {
				indicator = stream.readShort();
				length = stream.readShort();
				// A negative value count ends the whole decode, not just this entry, and the map
				// keeps only the earlier entries.
				if (length < 0)
					break;
				String[] value = new String[length];
				for (int i = 0; i < length; i++) {
					// Each string is read as a short length followed by readString of that length.
					value[i] = stream.readString(stream.readShort());
				}
				// A repeated indicator ID replaces the earlier array.
				trendMap.put(indicator, value);
			}
		} catch (IOException e) {
			// A read failure is only printed, and the partly filled map is still returned; only
			// null input yields null.
			e.printStackTrace();
		} catch (PacketStreamException e) {
			e.printStackTrace();
		}
		return trendMap;
	}

	/**
	 * 转换3C会议分享
	 * 
	 * @param meetingID
	 * @param meetingTitle
	 * @return
	 */
	public static byte[] share3CMeeting(int meetingID, String meetingTitle) {
		PacketStream stream = new PacketStream();
		try {
			// 个数
			stream.writeShort((short) 0x2);

			stream.writeShort((short) 0xFA1);
			stream.writeShort((short) 0x0001);
			stream.writeString(meetingID + "");

			stream.writeShort((short) 0xFA2);
			stream.writeShort((short) 0x0001);
			stream.writeString(meetingTitle);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// getByte is called before close; after a write IOException it holds only the bytes
		// written up to that point.
		byte[] b = stream.getByte();
		stream.close();
		return b;
	}

	/**
	 * 转换研报列表分享
	 * 
	 * @param reportID
	 * @param reportTitle
	 * @param reportURL
	 * @return
	 */
	public static byte[] shareReport(int reportID, String reportTitle, String reportURL) {
		PacketStream stream = new PacketStream();
		try {
			// 个数
			stream.writeShort((short) 0x3);

			stream.writeShort((short) 0xFA1);
			stream.writeShort((short) 0x0001);
			stream.writeString(reportID + "");

			stream.writeShort((short) 0xFA2);
			stream.writeShort((short) 0x0001);
			stream.writeString(reportTitle);

			stream.writeShort((short) 0xFA4);
			stream.writeShort((short) 0x0001);
			stream.writeString(reportURL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] b = stream.getByte();
		stream.close();
		return b;
	}

}
