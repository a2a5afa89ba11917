package com.na517.twocode;

import com.na517.flight.BaseActivity;

// 扫码帮助
public class TwoCodeHelpActivty extends BaseActivity {
}
