package com.ixvito.joyschool.parent.model;

public class Notice {
}
