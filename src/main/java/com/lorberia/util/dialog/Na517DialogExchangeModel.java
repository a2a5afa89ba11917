/*
 * Wraps a serializable builder so that dialog settings can travel in a Bundle. The builder
 * collects the type, tag, texts, cancel flags and gravity through chained setters, and creat()
 * returns a model whose getters read straight from that builder. The model keeps no copy, so
 * setter calls made on the builder after creat() still show through the model. getBuilder()
 * returns that same object so it can be stored again.
 */
package com.lorberia.util.dialog;

import android.view.Gravity;

import java.io.Serializable;

/**
 * dialog的数据模型，由CtripDialogExchangeModelBuilder建造
 */
public class Na517DialogExchangeModel {

    /**
     * Backing store for every getter; it is set only in the private constructor, which only
     * creat() calls.
     */
    private final CtripDialogExchangeModelBuilder mBuilder;

    private Na517DialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        mBuilder = builder;
    }

    public CtripDialogExchangeModelBuilder getBuilder() {
        return mBuilder;
    }

    public Na517DialogType getDialogType() {
        return mBuilder.dialogType;
    }

    public String getTag() {
        return mBuilder.tag;
    }

    public CharSequence getDialogTitle() {
        return mBuilder.dialogTitle;
    }

    public CharSequence getDialogContext() {
        return mBuilder.dialogContext;
    }

    public CharSequence getPostiveText() {
        return mBuilder.postiveText;
    }

    public CharSequence getNegativeText() {
        return mBuilder.negativeText;
    }

    public boolean isBackable() {
        return mBuilder.isBackable;
    }

    public boolean isSpaceable() {
        return mBuilder.isSpaceable;
    }

    public boolean isHasTitle() {
        // True only for a non-null, non-empty title, so both the default "" and
        // setDialogTitle(null) mean no title.
        return mBuilder.dialogTitle != null && mBuilder.dialogTitle.length() > 0;
    }

    public int getGravity() {
        return mBuilder.gravity;
    }

    @SuppressWarnings("serial")
    public static class CtripDialogExchangeModelBuilder implements Serializable {
        private Na517DialogType dialogType;
        private String tag;
        private CharSequence dialogTitle = "";
        private CharSequence dialogContext = "";
        private CharSequence postiveText = "";
        private CharSequence negativeText = "";
        /**
         * Both cancel flags default to true, so the base dialog fragment can be cancelled by the
         * back key and by a tap on the blank area unless they are switched off.
         */
        private boolean isBackable = true;
        private boolean isSpaceable = true;
        private int gravity = Gravity.CENTER;

        public CtripDialogExchangeModelBuilder(Na517DialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        public CtripDialogExchangeModelBuilder setDialogTitle(CharSequence dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(CharSequence dialogContext) {
            this.dialogContext = dialogContext;
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(CharSequence postiveText) {
            this.postiveText = postiveText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.isBackable = backable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.isSpaceable = spaceable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Na517DialogExchangeModel creat() {
            return new Na517DialogExchangeModel(this);
        }
    }
}
