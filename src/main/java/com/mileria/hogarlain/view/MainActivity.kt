package com.mileria.hogarlain.view

import androidx.appcompat.app.AppCompatActivity
import minesoft.cities.R

/**
 * Launcher activity: holds the nav host, whose graph (res/xml/nav_graph.xml) starts at the splash.
 */
class MainActivity : AppCompatActivity(R.layout.activity_main)
