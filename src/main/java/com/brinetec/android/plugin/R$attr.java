package com.brinetec.android.plugin;

public final class R$attr {
}
