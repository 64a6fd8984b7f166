package com.brirafen.devlib.bean

/**
 * 二代身份证信息：姓名、身份证号与未解码的照片（WLT）
 */
class IDCard(val name: String, val idCardNo: String, val wlt: ByteArray?)
