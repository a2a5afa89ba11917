package com.na517.view;

/*
 *  占位符  
 */
class PlaceholderHolder {
}
