/*
 * Passenger record that finaldb stores in the t_passenger1 table and that is exchanged with the
 * server as JSON through fastjson. Only the key, name, pinyin, phone, data type, modify time and
 * the two type fields plus ID number are persisted. Ticket, seat, insurance and selection fields
 * are transient and exist only in memory or JSON. Two static helpers turn the integer ID type and
 * the string passenger type into string resource ids. Equality compares name, ID type, ID number
 * and passenger type ignoring case, and hashCode stays constant to match that equality.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.R;
import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;
import com.na517.finaldb.annotation.sqlite.Transient;

import java.io.Serializable;

/**
 * 乘客信息数据模型类
 * 
 */
@Table(name = "t_passenger1")
public class Passenger implements Serializable
{
	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * ID type codes 0 to 9 are read by getIdTypeResId; both 0 and 6 resolve to the other resource.
	 */
	@Transient
	public static final int ID_TYPE_DEFAULT=0;
	
	@Transient
	public static final int ID_TYPE_CARD=1;
	
	@Transient
	public static final int ID_TYPE_POSSORT=2;
	
	@Transient
	public static final int ID_TYPE_OFFICERS=3;
	
	@Transient
	public static final int ID_TYPE_SOLDOERS=4;
	
	@Transient
	public static final int ID_TYPE_TAIWAN=5;
	
	@Transient
	public static final int ID_TYPE_OTHER=6;
	
	@Transient
	public static final int ID_TYPE_BIRTHDAY=7;
	
	@Transient
	public static final int ID_TYPE_STUDENT=8;
	
	/**
	 * Lacks the TYPE_ infix, but it is still code 9 in the same switch.
	 */
	@Transient
	public static final int ID_HK_MACAO=9;
	
	/**
	 * Passenger type codes are strings, not ints, and getPTypeResId compares them by value.
	 */
	@Transient
	public static final String USER_TYPE_ADULT = "0";
	@Transient
	public static final String USER_TYPE_CHILD = "1";
	@Transient
	public static final String USER_TYPE_INFANT = "2";

	@Id(column="keyId")
	@JSONField(name = "KeyID")
	public String keyId;

	@Property(column="name")
	@JSONField(name = "Name")
	public String         name;

	@Property(column="qpy")
	@JSONField(name = "Qpy")
	public String         qpy; // 旅客首字全拼,手输的字

	@Property(column="jpy")
	@JSONField(name = "Jpy")
	public String         jpy; // 旅客首字简拼,手输的字

	@Property(column="phoneNo")
	@JSONField(name = "PhoneNo")
	public String         phoneNo;

	@Property(column="dataType")
	@JSONField(name = "DataType")
	public int           dataType; // 2:服务器导入后删除

	@Property(column="modifyTime")
	@JSONField(name = "ModifyTime")
	public String         modifyTime; // 这次服务器更新的时间，之前的时间要覆盖

	/**
	 * Holds one of the USER_TYPE_ strings; equals and equalsForSort call equalsIgnoreCase on it,
	 * so it must not be null on the receiver.
	 */
	@Property(column="pType")
	@JSONField(name = "PType")
	public String         pType;

	@Property(column="idType")
	@JSONField(name = "IdType")
	public int           idType; // 证件类型

	/**
	 * The Java name idNumber maps to the column idNo and the JSON key IdNo.
	 */
	@Property(column="idNo")
	@JSONField(name = "IdNo")
	public String         idNumber;

	@JSONField(name = "Gender")
	@Transient
	public int gender;
	

	@JSONField(name = "TicketNo")
	@Transient
	public String ticketNum;//票号

	@JSONField(name = "TicketPrice")
	@Transient
	public double ticketPrice; // 票价
	
	@JSONField(name = "DifferenceRefund")
	@Transient
	public double DifferenceRefund; // 差额退款金额
	
	@JSONField(name = "IsHandledRefund")
	@Transient
	public boolean isHandledRefund; // 是否已处理差额退款

	@JSONField(name = "InsurNum")
	@Transient
	public int InsurNum; // 投保份数
	
	
	@JSONField(name = "TrainBox")
	@Transient
	public String trainBoxNo; // 车厢号
	

	@JSONField(name = "SeatNo")
	@Transient
	public String seatNo; // 座位号

	@JSONField(name = "Insurance")
	@Transient
	public Insurance Insurance; // 投保信息

	@JSONField(name = "InsuranceStatus")
	@Transient
	public int insuranceStatus; // 投保状态

	@Transient
	public String birthday;

	@Transient
	public boolean selected;

	/**
	 * Defaults to one serving per passenger; it is transient, so it is never stored.
	 */
	@Transient
	public int insuranceServings = 1;
	
	/**
	 * Bound from PassengerIndex in JSON but not persisted.
	 */
	@JSONField(name = "PassengerIndex")
	@Transient
	public int index;
	
	@Transient
	public String insertTime;
	
	@Transient
	public boolean isRemoved = false;
	
	/**
	 * Falls back to the other resource for any code outside 1 to 9. For example, 0
	 * (ID_TYPE_DEFAULT) and 42 both return book_passenger_id_other.
	 */
	public static int getIdTypeResId(int type)
	{
		int nRet = R.string.book_passenger_id_other;
		
		switch (type) {
		case ID_TYPE_CARD:				
			nRet = R.string.book_passenger_id_card;
			break;
		case ID_TYPE_POSSORT:
			nRet = R.string.book_passenger_id_passport;
			break;
		case ID_TYPE_OFFICERS:
			nRet = R.string.book_passenger_id_officers;
			break;
		case ID_TYPE_SOLDOERS:
			nRet = R.string.book_passenger_id_soldiers;
			break;
		case ID_TYPE_TAIWAN:
			nRet = R.string.book_passenger_id_taiwan;
			break;

		case ID_TYPE_OTHER:
			nRet = R.string.book_passenger_id_other;
			break;
		case ID_TYPE_BIRTHDAY:
			nRet = R.string.book_passenger_id_birthday;
			break;
		case ID_TYPE_STUDENT:
			nRet = R.string.book_passenger_id_student;
			break;

		case ID_HK_MACAO:
			nRet = R.string.book_passenger_id_hk_mac;
			break;
		default:
			break;
		}
		
		return nRet;
	}
	
	/**
	 * Checks each type in turn with no else, so the last match wins; an unmatched string such as
	 * "3" keeps the adult resource. ptype must be non-null, since equals is called on it.
	 */
	public static int getPTypeResId(String ptype)
	{
		int nRet = R.string.adult;
		
		if(ptype.equals(USER_TYPE_ADULT) || ptype == USER_TYPE_ADULT)
		{
			nRet = R.string.adult;
		}
		
		if(ptype.equals(USER_TYPE_CHILD) || ptype == USER_TYPE_CHILD)
		{
			nRet = R.string.child;
		}
		
		if(ptype.equals(USER_TYPE_INFANT) || ptype == USER_TYPE_INFANT)
		{
			nRet = R.string.infant;
		}
		
		return nRet;
	}
	

	/**
	 * This object's name, idNumber and pType must be non-null or the call throws
	 * NullPointerException, while nulls on the other passenger just give false. For example, "Li"
	 * and "LI" with the same ID type, number and type are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof Passenger){
			Passenger temp= (Passenger) o;
			if(name.equalsIgnoreCase(temp.name)&& idType==temp.idType&&idNumber.equalsIgnoreCase(temp.idNumber)&&pType.equalsIgnoreCase(temp.pType)){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	
	/**
	 * A looser match than equals: it skips idNumber, so the same name, ID type and passenger type
	 * match even with different ID numbers.
	 */
	public boolean equalsForSort(Object o) {
		if(o instanceof Passenger){
			Passenger temp= (Passenger) o;
			if(name.equalsIgnoreCase(temp.name)&& idType==temp.idType&&pType.equalsIgnoreCase(temp.pType)){
				return true;
			}
		}
		return false;
	}
	/**
	 * A constant agrees with case-insensitive equals, but it puts every Passenger in one hash
	 * bucket, so HashSet and HashMap lookups scan linearly.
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

	public void setQpy(String qpy)
	{
		this.qpy = qpy;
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

	public String getPType()
	{
		return pType;
	}

	public void setPType(String pType)
	{
		this.pType = pType;
	}

	public int getIdType()
	{
		return idType;
	}

	public void setIdType(int idType)
	{
		this.idType = idType;
	}

	public String getIdNumber()
	{
		return idNumber;
	}

	public void setIdNumber(String idNumber)
	{
		this.idNumber = idNumber;
	}

	public String getKeyId()
	{
		return keyId;
	}

	public void setKeyId(String keyId)
	{
		this.keyId = keyId;
	}

}
