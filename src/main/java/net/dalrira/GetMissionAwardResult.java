package net.dalrira;

public class GetMissionAwardResult extends HttpResultWrap {

}
