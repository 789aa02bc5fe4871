/*
 * Empty class that the injector can build through its no-argument @Inject constructor; it holds no
 * state.
 */
package com.lantanor.health.repo

import javax.inject.Inject

class PiiRepo @Inject constructor() {
}
