/*
 * Insured person record: name, phone, ID document type and number, and number of policies bought.
 * getIdTypeChn maps the integer ID type, compared against the ID_* constants 0 to 9, to its
 * Chinese label for display.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InsuranceBasePerson implements Serializable {
    private static final long serialVersionUID = 1L;
    //0 未知 	1 身份证	2 护照	3 军官证	4 	士官证	5 台胞证	6 出生日期	7 学生证	8 其他　　9 港澳通行证
    public static final int ID_TYPE_DEFAULT = 0;//未知
    public static final int ID_TYPE_CARD = 1;//身份证
    public static final int ID_TYPE_POSSORT = 2;//PASSPORT
    /**
     * No inline label here; getIdTypeChn shows this code as "军官证".
     */
    public static final int ID_TYPE_OFFICERS = 3;
    public static final int ID_TYPE_SOLDOERS = 4;//士官证
    public static final int ID_TYPE_TAIWAN = 5; // 台胞证
    public static final int ID_TYPE_BIRTHDAY = 6;// 出生日期
    public static final int ID_TYPE_STUDENT = 7; //学生证
    public static final int ID_TYPE_OTHER = 8;// 其他
    public static final int ID_HK_MACAO = 9;// 港澳通行证

    @JSONField(name = "Name")
    public String name;

    @JSONField(name = "Phone")
    public String phone;

    /**
     * Compared against the ID_* constants by getIdTypeChn.
     */
    @JSONField(name = "IdType")
    public int idType;

    @JSONField(name = "IdNo")
    public String idNumber;

    @JSONField(name = "InsuranceNum")
    public int insuranceNum;//投保份数


    /**
     * Returns the label for each ID_* code. Code 0, code 8 and any code outside 0 to 9 all map to
     * "其他", so the label alone cannot tell them apart. For example, 9 gives "港澳通行证" and 42 gives
     * "其他".
     */
    public static String getIdTypeChn(int type){
        String chn = "";
        switch (type){
            case ID_TYPE_DEFAULT:
                chn = "其他";
                break;
            case ID_TYPE_CARD:
                chn = "身份证";
                break;
            case ID_TYPE_POSSORT:
                chn = "护照";
                break;
            case ID_TYPE_OFFICERS:
                chn = "军官证";
                break;
            case ID_TYPE_SOLDOERS:
                chn = "士官证";
                break;
            case ID_TYPE_TAIWAN:
                chn = "台胞证";
                break;
            case ID_TYPE_BIRTHDAY:
                chn = "出生日期";
                break;
            case ID_TYPE_STUDENT:
                chn = "学生证";
                break;
            case ID_TYPE_OTHER:
                chn = "其他";
                break;
            case ID_HK_MACAO:
                chn = "港澳通行证";
                break;
            default:
                chn = "其他";
                break;
        }
        return chn;
    }
}
