package ir.telvevo
