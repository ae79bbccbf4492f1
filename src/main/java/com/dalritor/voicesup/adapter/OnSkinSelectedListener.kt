/*
 * Callback for a tapped skin row, receiving its adapter position.
 */
package com.dalritor.voicesup.adapter

interface OnSkinSelectedListener {
    fun onItemSelected(position: Int)
}
