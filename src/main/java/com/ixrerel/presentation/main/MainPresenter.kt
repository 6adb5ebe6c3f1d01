/*
 * Presenter contract for the main screen, exposing MainViewState through StatePresenter.
 */
package com.ixrerel.presentation.main

import com.prilemex.presentation.lib.presenter.StatePresenter

interface MainPresenter : StatePresenter<MainViewState>
