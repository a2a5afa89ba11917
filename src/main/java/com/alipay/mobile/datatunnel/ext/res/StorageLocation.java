/*
 * Where ResMeta resolves files: external, internal, or external with internal fallback.
 */
package com.alipay.mobile.datatunnel.ext.res;

/**
 * storage location
 * 
 */
public enum StorageLocation {

    EXTERNAL, EXTERNAL_ELSE_INTERNAL, INTERNAL
}
