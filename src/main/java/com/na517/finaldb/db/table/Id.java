package com.na517.finaldb.db.table;

/**
 * 主键表示符
 */
public class Id extends Property {
}
