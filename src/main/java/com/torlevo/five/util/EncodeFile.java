/*
 * Applies a byte-wise XOR with XOR_CONST, either from one file to another or from a stream into
 * memory; applying it twice restores the original bytes.
 */
package com.torlevo.five.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EncodeFile {

	/**
	 * 异或常量
	 */
	public static final int XOR_CONST = 6534;

	public static void encrImg(String source, String out) throws Exception {
		File sourceFile = new File(source);
		File outFile = new File(out);

		InputStream is = new FileInputStream(sourceFile);
		OutputStream os = null;
		try {
			os = new FileOutputStream(outFile);

			int data = -1;

			while ((data = is.read()) > -1) {
				// OutputStream.write keeps only the low eight bits, so each byte is XORed with the
				// constant's low byte.
				os.write(data ^ XOR_CONST);
			}
			os.flush();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} finally {
				is.close();
			}
		}
	}
	
	/**
	 * 异或解密xml输入流
	 */
	public static InputStream decodexml(InputStream is)
			throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		int data = -1;

		while ((data = is.read()) > -1) {
			// The caller keeps ownership of is; it is read to the end but not closed here.
			bos.write(data ^ XOR_CONST);
		}
		bos.flush();
		InputStream xmlstream = new ByteArrayInputStream(bos.toString()
				.getBytes());
		// ByteArrayInputStream 关闭后仍可读取
		xmlstream.close();
		bos.close();
		return xmlstream;

	}

}
