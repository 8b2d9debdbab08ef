/*
 * Computes the Adler-32 checksum of a byte range, continuing from a previous checksum value. Two
 * running sums are kept: s1 adds each unsigned byte, and s2 adds each new value of s1. Both are
 * reduced modulo BASE only once per chunk of at most NMAX bytes, not once per byte. The result
 * packs s2 into the high 16 bits and s1 into the low 16.
 */
package zlib;

final class Adler32
{
    // largest prime smaller than 65536
    private static final int BASE;
    // NMAX is the largest n such that 255n(n+1)/2 + (n+1)(BASE-1) <= 2^32-1
    private static final int NMAX;
    
    static
    {
        BASE = 65521;
        NMAX = 5552;
    }
    
    /**
     * A null buffer returns 1, the initial Adler-32 value, so a caller can start a checksum with
     * adler32(0, null, 0, 0). For example, adler=1 and buf={97} gives s1=98 and s2=98, so the
     * result is 0x00620062.
     */
    long adler32(long adler, byte[] buf, int _index, int len)
    {
        if (buf == null)
        {
            return 1L;
        }

        // Splits the incoming checksum into its two 16-bit sums.
        long s1 = adler & 0xffff;
        long s2 = (adler >> 16) & 0xffff;
        int k;

        while (len > 0)
        {
            // Each chunk holds at most NMAX bytes, so the sums stay within the bound stated above
            // before they are reduced.
            k = len < NMAX ? len : NMAX;
            len -= k;
            // Handles 16 bytes per pass; the do-while below takes the remaining 0 to 15 bytes.
            while (k >= 16)
            {
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                s1 += buf[_index++] & 0xff;
                s2 += s1;
                k -= 16;
            }
            if (k != 0)
            {
                do
                {
                    s1 += buf[_index++] & 0xff;
                    s2 += s1;
                }
                while (--k != 0);
            }
            s1 %= BASE;
            s2 %= BASE;
        }
        return (s2 << 16) | s1;
    }
}
