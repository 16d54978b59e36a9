/*
 * Serializable record with public fields: a tiMuId and timuNum, timuContent, options A to C and an
 * int answer.
 */
package net.dalrira;

import java.io.Serializable;

public class TiMuInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int answer;
    public String optionA;
    public String optionB;
    public String optionC;
    public String tiMuId;
    public String timuContent;
    public int timuNum;
}
