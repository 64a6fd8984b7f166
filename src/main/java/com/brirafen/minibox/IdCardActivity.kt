/*
 * Empty screen: onCreate only calls the superclass and sets no content view.
 */
package com.brirafen.minibox

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class IdCardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
