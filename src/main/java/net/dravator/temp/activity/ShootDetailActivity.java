package net.dravator.temp.activity;

/**
 * 专题图集（模板 11003）：与 SubjectPhotoBrowserActivity 相同，读取 "themeId" 与 "title"
 */
public class ShootDetailActivity extends SubjectPhotoBrowserActivity {
}
