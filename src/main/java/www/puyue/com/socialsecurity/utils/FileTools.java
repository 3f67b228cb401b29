/*
 * Static helpers built on Commons IO that empty a directory, measure a directory and read a whole
 * file.
 */
package www.puyue.com.socialsecurity.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 文件工具
 */
public class FileTools {

    /**
     * 删除目录下的所有文件和子目录,目录本身保留
     */
    public static void deleteAllFile(String path) {
        File[] files = new File(path).listFiles();
        // listFiles gives null when the path is not a directory or cannot be read, and then
        // nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // deleteQuietly removes subdirectories recursively and ignores entries it cannot
            // delete.
            FileUtils.deleteQuietly(file);
        }
    }

    /**
     * @return 目录下所有文件的字节数,目录不存在时为0
     */
    public static long getDirSize(File dir) {
        return dir != null && dir.isDirectory() ? FileUtils.sizeOfDirectory(dir) : 0;
    }

    /**
     * @return 文件的全部内容,读取失败时为null
     */
    public static byte[] readFile(File file) {
        try {
            return FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
