/*
 * Identifies a logged event by its category and action, as kept in lastNode.
 */
package com.dalnonia.recovery.common.event

data class Node(val category: String, val action: String)
