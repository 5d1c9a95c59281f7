// Stand-in for com.google.android.gms.common.AccountPicker (Google Play services base), which is not used from a
// registry here. Plain: it only builds the chooser Intent. Nothing here answers it; the caller (or a test) hands the
// chosen account back as the activity result, with AccountManager.KEY_ACCOUNT_NAME and KEY_ACCOUNT_TYPE set.
package com.google.android.gms.common;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builds the Intent of the Google account chooser.
 */
public final class AccountPicker {
    /** Action of the account chooser screen. */
    public static final String ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.common.account.CHOOSE_ACCOUNT";

    /**
     * Returns an Intent that asks the user to pick an account of one of allowableAccountTypes. The picked
     * account comes back in the result data under AccountManager.KEY_ACCOUNT_NAME.
     */
    public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts,
                                                String[] allowableAccountTypes, boolean alwaysPromptForAccount,
                                                String descriptionOverrideText, String addAccountAuthTokenType,
                                                String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        Intent intent = new Intent(ACTION_CHOOSE_ACCOUNT);
        intent.putExtra("selectedAccount", selectedAccount);
        intent.putParcelableArrayListExtra("allowableAccounts", allowableAccounts);
        intent.putExtra("allowableAccountTypes", allowableAccountTypes);
        intent.putExtra("alwaysPromptForAccount", alwaysPromptForAccount);
        intent.putExtra("descriptionTextOverride", descriptionOverrideText);
        intent.putExtra("authTokenType", addAccountAuthTokenType);
        intent.putExtra("addAccountRequiredFeatures", addAccountRequiredFeatures);
        intent.putExtra("addAccountOptions", addAccountOptions);
        return intent;
    }
}
