package com.draritec.conference.util.fileutil;

/**
 * <li>描述：序列化对象的输出流 (Serializable.serialize 的参数)
 */
public interface Output {
}
