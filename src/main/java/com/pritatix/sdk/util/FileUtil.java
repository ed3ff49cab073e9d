/*
 * Reads and writes whole text files, with helpers tied to a fixed folder under external storage.
 * saveData creates the folder if needed and overwrites the file; loadData returns null, not an
 * empty string, when the folder or file is missing or the file is empty.
 */
package com.pritatix.sdk.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {
	
	public static void saveData(String data,String pathName,String fileName) throws IOException{
		File filePath = new File(pathName);
		if(!filePath.exists()){
			// The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream
			// below throws.
			filePath.mkdirs();
		}
		File file = new File(pathName,"/"+fileName);
		FileOutputStream out = new FileOutputStream(file);
		// Uses the platform default charset, as does the reader in loadData, so text round-trips
		// only when both run with the same default.
		Writer writer = new OutputStreamWriter(out);
		try {
			writer.write(data);
		} finally {
			writer.close();
		}
	}

	
	public static String loadData(String pathName, String fileName) throws FileNotFoundException, IOException{
		String data =null;
		BufferedReader reader = null;
		StringBuilder string = new StringBuilder();
		try{
			File filePath = new File(pathName);
			if(!filePath.exists()){
				return data;
			}
			File file = new File(pathName,"/"+fileName);
			if(!file.exists()){
				return data;
			}
			FileInputStream in = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(in));
			String line;
			// readLine strips line breaks and they are not added back, so a file holding "a\nb"
			// loads as "ab".
			while ((line = reader.readLine()) != null){
				string.append(line);
			}
			if("".equals(string.toString())){
				return data;
			}
			data = string.toString();
		}finally{
			if (reader != null){
				reader.close();
			}
		}
		return data;	
	}
	
	/**
	 * Data lives in pritatixSdk under the external storage root. The load and delete methods below
	 * use the same folder.
	 */
	public static void savePritatixData(String data,String fileName) throws IOException{
		String pritatixPath = Environment.getExternalStorageDirectory().getPath() + "/pritatixSdk";
		saveData(data,pritatixPath,fileName);
	}
	
	public static String loadPritatixData(String fileName) throws FileNotFoundException, IOException{
		String pritatixPath = Environment.getExternalStorageDirectory().getPath() + "/pritatixSdk";
		return loadData(pritatixPath,fileName);
	}

	public static void deletePritatixFile(String fileName){
		String pritatixPath = Environment.getExternalStorageDirectory().getPath() + "/pritatixSdk";
		File file = new File(pritatixPath, "/" + fileName);
		if (file.exists()) {
			// The delete result is ignored, so a failed delete passes silently.
			file.delete();
		}
	}
}
