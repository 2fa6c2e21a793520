package com.draritec.conference.util.fileutil;

import java.io.IOException;

/**
 * deserialize must read back exactly what serialize wrote, in the same order.
 */
public interface Serializable {
	/**
	 * <li>描述：把对象按照序列化规则写入输出流
	 * @param out
	 * @throws IOException
	 */
	public void serialize( Output out ) throws IOException;
	
	/**
	 * <li>描述：读入一个已序列化的对象
	 * @param in
	 * @throws IOException
	 */
	public void deserialize( Input in ) throws IOException;
}
