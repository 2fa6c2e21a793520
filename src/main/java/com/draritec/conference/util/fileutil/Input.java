package com.draritec.conference.util.fileutil;

/**
 * <li>描述：序列化对象的输入流 (Serializable.deserialize 的参数)
 */
public interface Input {
}
