/*
 * Builds a source-package directory under a root path and writes a string into a file. Failures
 * are reported by printing stack traces rather than by throwing.
 */
package com.selvavel.subway_platform.utils.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileWriterUtil
{

    String TARGET ="src/main/java";


    /**
     * <p>
     * 创建文件.
     * </p>
     */
    public   File createFile(String rootPath, String packageName)
    {
        File dir     = new File(rootPath);

        // 当前根目录
        String    path    = dir.getAbsolutePath() + "/";
        // For rootPath "gen" and package "com.a.b" this yields
        // <absolute>/gen/src/main/java/com/a/b/. The dot is escaped because replaceAll takes a
        // regex.
        path = path + TARGET + "/" + packageName.replaceAll("\\.", "/") + "/";
        dir=new File(path);
        if(!dir.exists())
        {
            dir.mkdirs();
        }

        return dir;
    }


    /**
     * 写文件
     *
     * @param file		目标文件
     * @param str		写入的文件内容
     */
    public static void WriterFile(File file, String str)
    {

        BufferedWriter writer = null;

        try
        {
            // FileWriter replaces any existing content of the file and uses the platform default
            // charset.
            FileWriter out = new FileWriter(file);
            writer = new BufferedWriter(out);

            writer.write(str);
            writer.flush();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {

                // 生成后的文件路径
                System.out.println("json文件路径:" + file.getPath());

                // writer stays null when opening the file failed, so close is skipped in that
                // case; the path is printed either way.
                if (writer != null)
                {
                    writer.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }


    }
}
