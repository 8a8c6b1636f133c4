// Replacement for the coolerfall HTTP download manager (not served): the order in which queued
// requests start.
package com.coolerfall.download;

public enum Priority {
    LOW, NORMAL, HIGH
}
