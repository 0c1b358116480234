/*
 * Holds a nullable receipt string and its signature as mutable fields.
 */
package com.dalnonia.gpay.model

data class Receipt(var receipt: String?, var signature: String?)
