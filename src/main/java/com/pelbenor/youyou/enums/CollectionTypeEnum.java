package com.pelbenor.youyou.enums;

public enum CollectionTypeEnum {
	NONE(0), //无
	Picture(1), //图片
	Video(2), //视频
	HttpLink(3), //超链接
	File(4), //文件
	ChatRecords(5), //聊天记录
	Voice(6); //语音
	/**
	 * Numeric code for each type: 0 means none, and the content kinds run from 1 to 6.
	 */
	public int value;
	CollectionTypeEnum(int value) {
		this.value = value;
	}
}
