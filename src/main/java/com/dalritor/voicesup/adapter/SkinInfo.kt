/*
 * One skin row: its drawable id, a selection mark changed in place, and a fixed lock flag.
 */
package com.dalritor.voicesup.adapter

data class SkinInfo(val imageId: Int, var isSelected: Boolean, val isLock: Boolean)
