package unnamed;

class Point
{
	int x;
	int y;
	// particle state, where a point is used as one (Swarm, SettingsMenu)
	int depth;
	int count;
	int frame;
	int frames;
	int speed;
	int age;
	int vy;
	byte kind;

	Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
