package com.bradavik.sfq.uitl;

import java.util.Random;

public class RandomNumber {
    /**
     * 抽奖次数随机生成
     */
    public static int getRandomRewards() {
        // nextInt(3) yields 0 to 2, so the result is 1 to 3.
        int a = (new Random()).nextInt(3) + 1;
        System.out.println("随机奖励次数--" + a);
        return a;
    }

    /**
     * 随机数获取中奖位置
     */
    public static int[] getRandomArray(int count, int max) {
        // count is the array length and max the upper bound. Values are distinct within 1..max, so
        // count must not exceed max or the retry loop never ends.
        int len = count;//数组长度
        int[] array = new int[len];//数组存放
        int bound = max;//限制区间
        for (int i = 0; i < len; i++) {
            int a = random(bound);
            if (i != 0) {
                for (int j = 0; j < i; j++) {//从零循环到目前为止的小于i的值
                    if (a == array[j]) {
                        a = random(bound);
                        // After j++ this becomes 0, so a redrawn value is checked against every
                        // earlier entry again.
                        j = -1;
                    }
                }
                array[i] = a;
            } else {
                array[0] = a;
            }
        }
        for (int b : array) {
            System.out.println("获奖位置--" + b);
        }
        return array;
    }

    /**
     * 几率随机红包值
     * 0.90 ：2
     * 0.05 ：5
     * 0.03 ：10
     * 0.015 ：20
     * 0.004 ：50
     * 0.001 ：99
     */
    public static int[] getRandomRewardsArray(int count) {
        int[] reds = new int[count];
        int bound = 1000;//限制随机数区间
        for (int i = 0; i < count; i++) {
            // The bands cover 1..1000 with no gap, so every slot is filled. For example, 901..950
            // is 50 of 1000 values, which is 5%.
            int a = random(bound);
            if (a >= 1 && a <= 900) {//占比90%
                reds[i] = 2;
            } else if (a > 900 && a <= 950) {//占比5%
                reds[i] = 5;
            } else if (a > 950 && a <= 980) {//占比3%
                reds[i] = 10;
            } else if (a > 980 && a <= 995) {//占比1.5%
                reds[i] = 20;
            } else if (a > 995 && a <= 999) {//占比0.4%
                reds[i] = 50;
            } else if (a == 1000) {//占比为0.1%
                reds[i] = 99;
            }
        }
        return reds;
    }

    /**
     * 随机数公式
     */
    private static int random(int bound) {
        // Truncating [1, bound+1) gives 1..bound inclusive. With bound 1000, 0.9995 gives 1000.
        return (int) (Math.random() * bound + 1);
    }
}
