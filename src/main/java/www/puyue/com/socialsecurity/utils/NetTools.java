/*
 * Reports the hardware address of the first network interface that has one, written as upper-case
 * hex pairs joined by colons.
 */
package www.puyue.com.socialsecurity.utils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络工具
 */
public class NetTools {

    /**
     * @return 第一块有硬件地址的网卡的MAC地址,没有时返回空字符串
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X prints a Byte as unsigned, so the bytes {-1, 10, 0} become FF:0A:00.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
