package com.brirafen.mail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment

/** Test-only host: shows one navigation graph, as MainMenuActivity does with setGraph. */
class MailHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val host = NavHostFragment.create(intent.getIntExtra("graph", 0), intent.getBundleExtra("args"))
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host, "nav")
            .setPrimaryNavigationFragment(host).commitNow()
    }
}
