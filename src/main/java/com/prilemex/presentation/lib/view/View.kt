package com.prilemex.presentation.lib.view

import com.prilemex.presentation.lib.LifeCycle

/**
 * This interface represent the view in the MVP Pattern
 */
interface View: LifeCycle
