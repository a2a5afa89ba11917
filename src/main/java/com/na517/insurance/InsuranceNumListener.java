package com.na517.insurance;

import com.na517.model.ChoiceInsuraceNum;

/**
 * Callback for choosing the number of insurance copies or closing the chooser.
 */
public interface InsuranceNumListener {
    /**
     * 选择结果回调
     *
     * @param num  份数
     * @param prce 该保险价格
     */
    void onNumChosen(ChoiceInsuraceNum num, int prce);

    /**
     * Called when the chooser closes without a choice.
     */
    void onNumDismiss();
}
