package com.cytavel.bundlelibrary.business.presenter.common;

/**
 * Root of every view contract that a presenter talks to.
 */
public interface CommonView {
}
