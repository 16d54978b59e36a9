/*
 * Holds q plus attacker and defenser ids and nicknames, and converts them to and from one
 * delimited string. getLongParam joins the five fields in a fixed order with PARAM_SPLIT_TAG, and
 * parseLongParam splits such a string back, filling fields by position. isParamAvalidate always
 * returns true, so getLongParam never returns null and parseLongParam always returns true.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.StringUtil;

import java.io.Serializable;

public class TweetTruewords implements Serializable
{
    private static final long serialVersionUID = 2517675092022198875L;
    private String            q                = "";
    // 攻方
    private String            attacker         = "";

    // 攻方昵称
    private String            attackernick     = "";

    // 防方
    private String            defenser         = "";

    // 防方昵称
    private String            defensernick     = "";

    /**
     * split treats this as a regex; it holds no ASCII metacharacter, so it matches literally.
     */
    private static String     PARAM_SPLIT_TAG  = "\u3049";

    public TweetTruewords()
    {
        super();
    }

    public TweetTruewords(String q, String attacker, String attackernick, String defenser, String defensernick)
    {
        super();
        this.q = q;
        this.attacker = attacker;
        this.attackernick = attackernick;
        this.defenser = defenser;
        this.defensernick = defensernick;
    }

    public boolean isParamAvalidate()
    {
        boolean result = true;
        return result;
    }

    public String getLongParam()
    {
        String result = null;
        if (!isParamAvalidate())
        {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // This field order must match the indexes that parseLongParam reads; a null field is
        // appended as the text "null".
        builder.append(q).append(PARAM_SPLIT_TAG).append(attacker).append(PARAM_SPLIT_TAG).append(attackernick).append(PARAM_SPLIT_TAG)
                .append(defenser).append(PARAM_SPLIT_TAG).append(defensernick);
        result = builder.toString();

        return result;
    }

    public boolean parseLongParam(String longParam)
    {
        boolean result = true;
        // When StringUtil.isEmpty reports the input empty, no field changes and the method still
        // returns true.
        if(!StringUtil.isEmpty(longParam))
        {
            // String.split drops trailing empty pieces: with defensernick empty, the joined string
            // ends in the separator, the split yields 4 pieces, and defensernick keeps its
            // previous value.
            String[] params = longParam.split(PARAM_SPLIT_TAG);
            // 按参数个数依次向下填充
            switch (params.length)
            {
                // With fall-through, length 3 sets attackernick, attacker and q; lengths of 7 or
                // more reach default and change nothing.
                case 6:
                    defensernick = params[4];
                case 5:
                    defensernick = params[4];
                case 4:
                    defenser = params[3];
                case 3:
                    attackernick = params[2];
                case 2:
                    attacker = params[1];
                case 1:
                    q = params[0];
                default:
                    break;
            }
        }


        result = result && isParamAvalidate();

        return result;
    }

    public String getQ()
    {
        return q;
    }

    public void setQ(String q)
    {
        this.q = q;
    }

    public String getAttacker()
    {
        return attacker;
    }

    public void setAttacker(String attacker)
    {
        this.attacker = attacker;
    }

    public String getAttackernick()
    {
        return attackernick;
    }

    public void setAttackernick(String attackernick)
    {
        this.attackernick = attackernick;
    }

    public String getDefenser()
    {
        return defenser;
    }

    public void setDefenser(String defenser)
    {
        this.defenser = defenser;
    }

    public String getDefensernick()
    {
        return defensernick;
    }

    public void setDefensernick(String defensernick)
    {
        this.defensernick = defensernick;
    }

    @Override
    public String toString()
    {
        return "TweetTruewords [q=" + q + ", attacker=" + attacker + ", attackernick=" + attackernick + ", defenser=" + defenser + ", defensernick="
                + defensernick + "]";
    }
    
}
