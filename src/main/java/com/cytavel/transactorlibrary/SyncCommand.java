/*
 * Is what onSyncExecute returns; BaseTransactor.call hands back its Bundle as the answer.
 */
package com.cytavel.transactorlibrary;

import android.os.Bundle;

/**
 * A transaction that a bundle answers at once.
 */
public interface SyncCommand {

    Bundle execute(Bundle args);
}
