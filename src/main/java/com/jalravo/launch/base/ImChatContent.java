package com.jalravo.launch.base;

import android.util.Base64;

import com.jalravo.launch.WindnetLaunch;

/**
 * Builds pipe-separated IM content strings: version, type, sub-version, sender, receiver, then
 * type-specific fields.
 */
public class ImChatContent {
    public static final int TEXT_MSG = 0;//文本消息
    public static final int PICTURE_MSG = 1;//图片消息
    public static final int FILE_MSG = 2;//文件消息
    public static final int EMOTION_MSG = 3;//表情消息
    public static final int COMEMOTION_MSG = 4;//多媒体消息
    public static final int SYSTEM_MSG = 5;//系统消息
    public static final int NOTIFY_MSG = 6;//通用消息
    public static final int SVR_SYSTEM_MSG = 7;//服务器系统消息
    public static final int AUTORESPONSE_MSG = 8;//自动响应消息
    public static final int VOICE_MSG = 9;//声音消息
    public static final int UTILITY_MSG = 10;//工具消息
    public static final int UNJSON_EXTMSG = 11;//防止冲突的不是json扩展消息,兼容以前
    public static final int JSON_EXTMSG = 12;//json的扩展消息
    public static final int EXTEND_MSG = 20;//扩展消息

    public static final String SIGN = "2";//主标签

    public static final char GROUP_SIGN = '2';//分段标签

    public static final char SIGN_CHAR = '2';//sign标签

    public static final char SIGN_LINK_START = '2';// 连接开始标签

    public static final char SIGN_LINK_END = '2';//连接结束标签

    public static final char SIGN_PHONE_START = '2';// 电话开始标签

    public static final char SIGN_PHONE_END = '2';//电话结束标签

    //新闻消息分隔符
    public static final String SEP_NEWS = "233323";

    //主版本号
    public static final String mainVersion = "1.2.1";
    //副版本号
    public static final String subVersion = "1.0";

    /**
     * 构建语音消息格式
     *
     * @param nId         接收用户id
     * @param voiceLength 录音时长
     * @param imgType     录音格式（不传为空）
     * @param frameData   音频帧
     */
    public static String createVoiceImContent(int nId, int voiceLength, String imgType, byte[] frameData) {
        StringBuilder imContent = createComHead(nId, ImChatContent.VOICE_MSG);
        imContent.append(voiceLength);
        imContent.append("|").append(imgType).append("|");
        if (frameData != null) {
            // Base64 with DEFAULT flags may insert line breaks in long data.
            String base64Str = Base64.encodeToString(frameData, Base64.DEFAULT);//frameData被转换为base64字符串
            imContent.append(base64Str);
        } else {
            // A single space holds the field when there is no data, so the field count stays the
            // same.
            imContent.append(" ");
        }
        imContent.append("|");
        return imContent.toString();
    }

    /**
     * 构造基础语句
     */
    private static StringBuilder createComHead(int nId, int type) {
        StringBuilder imContent = new StringBuilder();
        imContent.append(mainVersion).append("|").append(type);     //组装格式版本号和消息类型
        imContent.append("|").append(subVersion);
        imContent.append("|").append(WindnetLaunch.Instance().getImUserId());
        imContent.append("|").append(nId).append("|");
        return imContent;
    }

    /**
     * 构建图片消息格式
     * @param nId         接收用户id
     * @param nImgSize    图片大小
     * @param imgType     图片类型
     * @param frameData   图片帧
     */
    public static String createImgImContent(int nId, int nImgSize, String imgType, byte[] frameData) {
        // Same layout as voice content, with the picture type and the image size in place of the
        // duration.
        StringBuilder imContent = createComHead(nId, ImChatContent.PICTURE_MSG);
        imContent.append(nImgSize).append("|");
        imContent.append(imgType).append("|");             //图片格式
        if (frameData != null) {
            String base64Str = Base64.encodeToString(frameData, Base64.DEFAULT);//将图片数据转化成base64格式数据
            imContent.append(base64Str);
        } else {
            imContent.append(" ");
        }
        imContent.append("|");
        return imContent.toString();
    }
}
