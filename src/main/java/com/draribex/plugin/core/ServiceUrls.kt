/*
 * Builds the versioned identity and subscription API URLs on the current environment's base URL,
 * which is read again at every call.
 */
package com.draribex.plugin.core

import com.draribex.plugin.adapters.base.Environment

fun identityApiUrl() =
        Environment.instance.baseUrl + "/api/identity/v1"

fun subscriptionApiUrl() =
        Environment.instance.baseUrl + "/api/subscription/v1"
