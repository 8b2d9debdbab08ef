/*
 * Compresses and decompresses zlib data held in memory with JZlib streams, and reads the first
 * entry of a zip archive. Output is gathered in byte-array streams. The 1 KiB BUFFERSIZE sets the
 * read step, and the 1 MiB MAXLENGTH caps output size. Each decompressor limits its output in its
 * own way: one returns null, the other throws. IOExceptions are printed and then rethrown, except
 * in unZipFile, which returns an empty array.
 */
package zlib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;

public class ZipUtil
{
    private final static int MAXLENGTH = 1 << 20;
    private final static int BUFFERSIZE = 1 << 10;

    /**
     * 压缩byte数组，使用最高压缩级别
     *
     * @param bContent to zip byte[]
     * @return zip byte[]
     * @throws java.io.IOException
     */
    public static byte[] zLib(byte[] bContent) throws IOException
    {
        byte[] data = null;
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Level 9 is zlib's highest compression level.
            ZOutputStream zOut = new ZOutputStream(out, 9);

            zOut.write(bContent, 0, bContent.length);

            // zOut is closed before out is read so the remaining compressed bytes are flushed into
            // out; reading out earlier would give an incomplete stream.
            zOut.close();
            data = out.toByteArray();
            out.close();
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
            throw ioe;
        }
        return data;
    }

    /**
     * 解压缩数组
     *
     * @param bContent to unzip byte[]
     * @return 解压后长度超过上限时返回null;否则返回解压之后的byte数组
     * @throws java.io.IOException
     */
    public static byte[] unZLib(byte[] bContent) throws IOException
    {
        byte[] temp = new byte[BUFFERSIZE];
        int count = -1;
        byte[] trueData = null;
        try
        {
            ByteArrayInputStream in = new ByteArrayInputStream(bContent);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ZInputStream zIn = new ZInputStream(in);
            int len = 0;
            // Reads up to 1024 decompressed bytes per call until the stream reports end of data.
            while((count = zIn.read(temp, 0, BUFFERSIZE)) != -1)
            {
                len += count;
                // The cap is 3 * 1,048,576 = 3,145,728 bytes. The check runs before the write, so
                // once a read pushes the total past the cap, null is returned and the partial
                // output is dropped.
                if(len > (MAXLENGTH * 3))
                {
                    return null;
                }
                baos.write(temp, 0, count);
            }
            trueData = baos.toByteArray();
            baos.close();
            zIn.close();
            in.close();
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
            throw ioe;
        }
        return trueData;
    }
    /**
     * 解压缩文件
     *
     * @param f to unzip file
     * @return byte[]
     */
    public static byte[] unZipFile(File f)
    {
        byte[] output = new byte[0];

        try(ZipFile zipFile = new ZipFile(f))
        {

            Enumeration<? extends ZipEntry> en = zipFile.entries();

            // 只读取第一个条目
            ZipEntry entry = en.hasMoreElements() ? en.nextElement() : null;

            if(entry == null)
            {
                return output;
            }
            InputStream is = zipFile.getInputStream(entry);

            // The buffer size comes from is.available(), and readFully then blocks until that many
            // bytes are read.
            byte[] b = new byte[is.available()];

            new DataInputStream(is).readFully(b);

            is.close();

            return b;
        }
        catch(ZipException e)
        {
            e.printStackTrace();
            return output;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return output;
        }
    }
    /**
     * 解压缩数组，跳过headlength个byte
     *
     * @param bContent    to unzip bytearray
     * @param headlength 要跳过的byte个数
     * @return 解压之后的byte数组
     * @throws java.io.IOException
     */
    public static byte[] unZLib(byte[] bContent, long headlength) throws IOException
    {
        byte[] data = new byte[MAXLENGTH];
        int count = -1;
        byte[] trueData = null;
        try
        {
            ByteArrayInputStream in = new ByteArrayInputStream(bContent);
            // The true argument is JZlib's nowrap flag, so the input is read as raw deflate data
            // without a zlib header or trailer.
            ZInputStream zIn = new ZInputStream(in, true);
            // The skip is applied to the underlying stream before this method makes any read
            // through zIn, so the first headlength bytes never reach the inflater.
            in.skip(headlength);
            int len = 0;
            while(true)
            {
                // When the buffer is full, one more byte is read as a probe. Output of exactly 1
                // MiB is accepted; anything longer throws.
                if(len >= MAXLENGTH)
                {
                    if(zIn.read(new byte[1], 0, 1) != -1)
                    {
                        throw new IOException("decompressed data exceeds " + MAXLENGTH + " bytes");
                    }
                    break;
                }
                // Each read is limited by both the step size and the space left. For example,
                // len=1,048,000 gives min(1024, 576)=576.
                count = zIn.read(data, len, Math.min(BUFFERSIZE, MAXLENGTH - len));
                if(count == -1)
                {
                    break;
                }
                len += count;
            }
            // Copies only the filled part of the 1 MiB working buffer.
            trueData = new byte[len];
            System.arraycopy(data, 0, trueData, 0, len);
            zIn.close();
            in.close();
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
            throw ioe;
        }
        return trueData;
    }
}
