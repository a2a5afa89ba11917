/*
 * Builds the option lists for a flight-list filter from a FlightListSortResult. Each of the three
 * static factories reads one flag string (FilterDirect, FilterTakeOff or FilterSpace) and turns it
 * into a list of Fliter entries, one per character position. A '1' at position i marks entry i as
 * selected, and any other character leaves it unselected. Each list starts with the unrestricted
 * option "不限", and only the take-off time slots are marked as multi-select.
 */
package com.na517.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Fliter implements Serializable {

    private static final long serialVersionUID = 1L;
    /**1 经停 2 起飞时间 3 机舱*/
    public int type;
    public String value;
    /**
     * When true, the option may be chosen together with others of the same type. Only take-off
     * slots 1 to 4 set it.
     */
    public boolean isMultSelect;
    public boolean isSelected;

    /**
     * FilterDirect must have at least two characters, or charAt throws
     * StringIndexOutOfBoundsException. A null result or a null string throws NullPointerException.
     * For example, "01" yields "不限" unselected and "仅直达" selected.
     */
    public static ArrayList<Fliter> getJinList(FlightListSortResult result){
        ArrayList<Fliter> fliters = new ArrayList<>();
        Fliter fliter = new Fliter();
        fliter.type = 1;
        fliter.value = "不限";
        fliter.isMultSelect = false;
        fliter.isSelected = result.FilterDirect.charAt(0) == '1';
        fliters.add(fliter);
        fliter = new Fliter();
        fliter.type = 1;
        fliter.value = "仅直达";
        fliter.isMultSelect = false;
        fliter.isSelected = result.FilterDirect.charAt(1)== '1';
        fliters.add(fliter);
        return fliters;
    }
    /**
     * Reads positions 0 to 4 of FilterTakeOff, so the string needs at least five characters. For
     * example, "01010" selects the morning and afternoon slots only.
     */
    public static ArrayList<Fliter> getTakeOffList(FlightListSortResult result){
        ArrayList<Fliter> fliters = new ArrayList<>();
        Fliter fliter = new Fliter();
        fliter.type = 2;
        fliter.value = "不限";
        fliter.isMultSelect = false;
        fliter.isSelected = result.FilterTakeOff.charAt(0)== '1';
        fliters.add(fliter);
        fliter = new Fliter();
        fliter.type = 2;
        fliter.value = "上午(06:00-11:59)";
        fliter.isMultSelect = true;
        fliter.isSelected = result.FilterTakeOff.charAt(1)== '1';
        fliters.add(fliter);
        fliter = new Fliter();
        fliter.type = 2;
        fliter.value = "中午(12:00-12:59)";
        fliter.isMultSelect = true;
        fliter.isSelected = result.FilterTakeOff.charAt(2)== '1';
        fliters.add(fliter);
        fliter = new Fliter();
        fliter.type = 2;
        fliter.value = "下午(13:00-18:59)";
        fliter.isMultSelect = true;
        fliter.isSelected = result.FilterTakeOff.charAt(3)== '1';
        fliters.add(fliter);
        fliter = new Fliter();
        fliter.type = 2;
        fliter.value = "晚上(19:00-23:59)";
        fliter.isMultSelect = true;
        fliter.isSelected = result.FilterTakeOff.charAt(4)== '1';
        fliters.add(fliter);
        return fliters;
    }
    /**
     * Reads positions 0 to 2 of FilterSpace, and list order matches string position. All three
     * entries are single-select, so nothing here prevents several of them from being read as
     * selected at once.
     */
    public static ArrayList<Fliter> getSpaceList(FlightListSortResult result){
        ArrayList<Fliter> fliters = new ArrayList<>();
        Fliter fliter = new Fliter();
        fliter.type = 3;
        fliter.value = "不限";
        fliter.isMultSelect = false;
        fliter.isSelected = result.FilterSpace.charAt(0)== '1';
        fliters.add(fliter);
        fliter = new Fliter();
        fliter.type = 3;
        fliter.value = "头等/商务舱";
        fliter.isMultSelect = false;
        fliter.isSelected = result.FilterSpace.charAt(1)== '1';
        fliters.add(fliter);
        fliter = new Fliter();
        fliter.type = 3;
        fliter.value = "经济舱";
        fliter.isMultSelect = false;
        fliter.isSelected = result.FilterSpace.charAt(2)== '1';
        fliters.add(fliter);
        return fliters;
    }

}
