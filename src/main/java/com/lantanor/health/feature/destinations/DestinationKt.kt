package com.lantanor.health.feature.destinations
