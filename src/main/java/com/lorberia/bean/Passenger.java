/*
 * Models a traveller read from JSON and stored in the t_passenger1 table keyed by keyId. Identity
 * and contact fields are both JSON-mapped and stored, while ticket, seat, insurance, refund and
 * ordering fields and the isRemoved and selected flags are transient, living only in memory, with
 * insuranceServings starting at 1. Two static helpers turn an id type and a passenger type into
 * string resource ids looked up by name. equals compares identity fields and equalsForSort does
 * the same without the id number, while hashCode is constant to stay consistent with both.
 */
package com.lorberia.bean;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;
import com.lorberia.util.Na517Resource;

import java.io.Serializable;

/**
 * 旅客数据
 *
 */
@Table(name = "t_passenger1")
public class Passenger implements Serializable
{

    private static final long serialVersionUID = 1L;

    /** 默认 */
    @Transient
    public static final int ID_TYPE_DEFAULT = 0;

    /** 身份证 */
    @Transient
    public static final int ID_TYPE_CARD = 1;

    /** 护照 */
    @Transient
    public static final int ID_TYPE_POSSORT = 2;

    /** 军官证 */
    @Transient
    public static final int ID_TYPE_OFFICERS = 3;

    /** 士兵证 */
    @Transient
    public static final int ID_TYPE_SOLDOERS = 4;

    /** 台湾证 */
    @Transient
    public static final int ID_TYPE_TAIWAN = 5;

    /** 其他 */
    @Transient
    public static final int ID_TYPE_OTHER = 6;

    /** 出生日期 */
    @Transient
    public static final int ID_TYPE_BIRTHDAY = 7;

    /** 学生证 */
    @Transient
    public static final int ID_TYPE_STUDENT = 8;

    /** 港澳通行证 */
    @Transient
    public static final int ID_HK_MACAO = 9;

    /**成人*/
    @Transient
    public static final String USER_TYPE_ADULT = "0";

    /**儿童*/
    @Transient
    public static final String USER_TYPE_CHILD = "1";

    /**婴儿*/
    @Transient
    public static final String USER_TYPE_INFANT = "2";

    /**
     * 是否删除该乘机人
     */
    @Transient
    public boolean isRemoved = false;

    /**
     * 旅客KeyID
     */
    @JSONField(name="KeyID")
    @Id(column = "keyId")
    public String keyId;

    /**
     * 数据类型
     */
    @JSONField(name="DataType")
    @Property(column = "dataType")
    public int dataType;

    /**
     * 最近一次修改时间
     */
    @JSONField(name="ModifyTime")
    @Property(column = "modifyTime")
    public String modifyTime;

    /**
     * 旅客类型，0：成人；1：儿童；2：婴儿
     */
    @JSONField(name="PType")
    @Property(column = "pType")
    public String pType;

    /**
     * 证件类型
     */
    @JSONField(name="IdType")
    @Property(column = "idType")
    public String idType;

    /**
     * 旅客姓名
     */
    @JSONField(name="Name")
    @Property(column = "name")
    public String name;

    /**
     * 姓名全拼
     */
    @JSONField(name="Qpy")
    @Property(column = "qpy")
    public String qpy;

    /**
     * 姓名缩拼
     */
    @JSONField(name="Jpy")
    @Property(column = "jpy")
    public String jpy;

    /**
     * 证件号
     */
    @JSONField(name="IdNo")
    @Property(column = "idNo")
    public String idNumber;

    /**
     * 手机号码
     */
    @JSONField(name="PhoneNo")
    @Property(column = "phoneNo")
    public String phoneNo;

    /**
     * 是否为常旅乘机人
     */
    @Transient
    public boolean selected;
    
    /**
     * 票号
     */
    @JSONField(name="TicketNo")
    @Transient
    public String ticketNum;
    /**
     * 座位号
     */
    @JSONField(name="SeatNo")
    @Transient
    public String seatNo;
    /**
     * 性别
     */
    @JSONField(name="Gender")
    @Transient
    public int gender;

    /**
     * 票价
     */
    @JSONField(name="TicketPrice")
    @Transient
    public double ticketPrice;

    /**
     * 保险订单号
     */
    @JSONField(name="InsurNum")
    @Transient
    public int InsurNum;

    /**
     * 保险份数
     */
    @Transient
    public int insuranceServings = 1;

    /**
     * 保单状态
     */
    @JSONField(name="InsuranceStatus")
    @Transient
    public int insuranceStatus;

    /**
     * 火车箱号+座位号
     */
    @JSONField(name="TrainBox")
    @Transient
    public String trainBoxNo;

    /**
     * 是否已处理退款
     */
    @JSONField(name="IsHandledRefund")
    @Transient
    public boolean isHandledRefund;

    /**
     * Transient double read from JSON key DifferenceRefund; not stored in the table.
     */
    @JSONField(name="DifferenceRefund")
    @Transient
    public double DifferenceRefund;

    /**
     * 旅客在乘客列表中的顺序
     */
    @JSONField(name="PassengerIndex")
    @Transient
    public int index;

    /**
     * 出生日期
     */
    @Transient
    public String birthday;

    /**
     * 插入时间
     */
    @Transient
    public String insertTime;

    /**
     * Maps an int id type, using the ID_TYPE_* constants, to a string resource found by name
     * through Na517Resource.getIdByName. The idType field is a String, so it must be parsed before
     * being passed here.
     */
    public static int getIdTypeResId(int idType, Context context) {
        int nResId = 0;
        switch (idType) {
            case ID_TYPE_CARD:
                nResId = Na517Resource.getIdByName(context, "string", "book_passenger_id_card");
                break;
            case ID_TYPE_POSSORT:
            	nResId = Na517Resource.getIdByName(context, "string", "book_passenger_id_passport");
                break;
            case ID_TYPE_OFFICERS:
            	nResId = Na517Resource.getIdByName(context, "string", "book_passenger_id_officers");
                break;
            case ID_TYPE_SOLDOERS:
            	nResId = Na517Resource.getIdByName(context, "string", "book_passenger_id_soldiers");
                break;
            case ID_TYPE_TAIWAN:
                nResId = Na517Resource.getIdByName(context, "string", "book_passenger_id_taiwan");
                break;
            case ID_TYPE_OTHER:
            	nResId = Na517Resource.getIdByName(context, "string", "book_passenger_id_other");
                break;
            case ID_TYPE_BIRTHDAY:
            	nResId = Na517Resource.getIdByName(context, "string", "book_passenger_id_birthday");
                break;
            case ID_TYPE_STUDENT:
            	nResId = Na517Resource.getIdByName(context, "string", "book_passenger_id_student");
                break;
            // Any value without its own case falls here, including ID_TYPE_DEFAULT (0),
            // ID_HK_MACAO (9) and unknown numbers, so e.g. 9 resolves book_passenger_id_other, the
            // same label as ID_TYPE_OTHER.
            default:
            	nResId = Na517Resource.getIdByName(context, "string", "book_passenger_id_other");
                break;
        }
        return nResId;
    }

    /**
     * pType must be non-null, since equals is called on it before any comparison; the returned id
     * is decided by the check for "1" below.
     */
    public static int getPTypeResId(String pType, Context context) {
        int nResId = 0;
        if (pType.equals("0") || pType == "0") {
        	Na517Resource.getIdByName(context, "string", "adult");
        }
        // Only "1" gives the child label; "0", "2" (USER_TYPE_INFANT) and any other text give
        // adult, e.g. "2" returns the adult resource id.
        if (pType.equals("1") || pType == "1") {
        	nResId = Na517Resource.getIdByName(context, "string", "child");
        }else{
        	nResId = Na517Resource.getIdByName(context, "string", "adult");
        }
        return nResId;
    }

    /**
     * Two passengers match when name, idNumber and pType agree ignoring case and idType agrees
     * exactly, two null idTypes counting as equal. This object's name, idNumber and pType must be
     * non-null or a NullPointerException is thrown, while a null in the other object just yields
     * false. Null and non-Passenger arguments give false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Passenger) {
            Passenger temp = (Passenger) o;

            if (this.name.equalsIgnoreCase(temp.name)
                && (this.idType == null ? temp.idType == null : this.idType.equals(temp.idType))
                && this.idNumber.equalsIgnoreCase(temp.idNumber)
                && this.pType.equalsIgnoreCase(temp.pType))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * 用于排序
     * @param o
     * @return
     */
    public boolean equalsForSort(Object o) {
        // Drops idNumber from the equals test, so two entries with the same name and types but
        // IdNo 123 and 456 match here and not in equals. This object's name and pType must
        // likewise be non-null.
        if (o instanceof Passenger) {
            Passenger temp = (Passenger) o;

            if (this.name.equalsIgnoreCase(temp.name)
                    && (this.idType == null ? temp.idType == null : this.idType.equals(temp.idType))
                    && this.pType.equalsIgnoreCase(temp.pType))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * A constant keeps hashCode consistent with the case-insensitive equals, but every Passenger
     * lands in one hash bucket, so hash lookups test each stored entry with equals.
     */
    @Override
    public int hashCode() {
        return 1;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getQpy()
    {
        return qpy;
    }

    public void setQpy(String pinYin)
    {
        this.qpy = pinYin;
    }

    public String getJpy()
    {
        return jpy;
    }

    public void setJpy(String jpy)
    {
        this.jpy = jpy;
    }

    public String getPhoneNo()
    {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo)
    {
        this.phoneNo = phoneNo;
    }

    public int getDataType()
    {
        return dataType;
    }

    public void setDataType(int dataType)
    {
        this.dataType = dataType;
    }

    public String getModifyTime()
    {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime)
    {
        this.modifyTime = modifyTime;
    }

    /**
     * Holds "0", "1" or "2" per USER_TYPE_*, stored as text; equals compares it ignoring case.
     */
    public String getPType()
    {
        return pType;
    }

    public void setPType(String type)
    {
        this.pType = type;
    }

    /**
     * Field maps to JSON IdNo and column idNo; it counts in equals but not in equalsForSort.
     */
    public String getIdNumber()
    {
        return idNumber;
    }

    public void setIdNumber(String idNumber)
    {
        this.idNumber = idNumber;
    }

    /**
     * keyId is the table key and maps to JSON KeyID, yet equals ignores it, so rows with different
     * keys can still be equal.
     */
    public String getKeyId()
    {
        return keyId;
    }

    public void setKeyId(String keyId)
    {
        this.keyId = keyId;
    }

}
