/*
 * Presenter contract for the profile screen, exposing MeViewState through StatePresenter.
 */
package com.ixrerel.presentation.me

import com.prilemex.presentation.lib.presenter.StatePresenter

interface MePresenter : StatePresenter<MeViewState>
