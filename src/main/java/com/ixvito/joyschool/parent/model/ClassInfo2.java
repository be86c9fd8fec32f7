package com.ixvito.joyschool.parent.model;

public class ClassInfo2 {
}
