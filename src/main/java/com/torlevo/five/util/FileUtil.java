/*
 * Reads a whole file into memory and returns its Base64 text using Android's DEFAULT flags, which
 * wrap output lines.
 */
package com.torlevo.five.util;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

@SuppressLint("NewApi") 
public class FileUtil {

  
    /** 
     * 读取文件并Base64.encode 
     */  
      
    public static String encodeBase64File(File file) throws Exception {  
        FileInputStream ins = new FileInputStream(file);  
        // The buffer is sized to the file's length at call time.
        byte[] data = new byte[(int) file.length()];  
        ins.read(data);  
        ins.close();  
        return Base64.encodeToString(data, Base64.DEFAULT);// 返回Base64编码过的字节数组字符串  
    }  
}
